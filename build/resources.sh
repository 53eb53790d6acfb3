#!/usr/bin/env bash
# Links the app's Android resources with Debian's aapt (v1) and unpacks the AAR libraries.
#   target/aars/*.aar       the main AARs (copied by maven-dependency-plugin)
#   target/test-aars/*.aar  the test AARs
# Produces:
#   target/aar/<name>/              each AAR unpacked, its res/ mended for aapt v1
#   target/aar-classes/             the main AARs' classes.jar and libs/*.jar, unpacked
#   target/test-aar-classes/        the same for the test-only AARs
#   target/generated-sources/r/     R.java for the app, its modules and every AAR package
#   target/app.ap_                  the linked resources, read by Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=uk.brinerix.template
MODULE_PACKAGES="se.melravel.tvepg com.freightwaves"

unpack() { # aar dir classes-dir
    local aar=$1 dir=$2 classes=$3
    rm -rf "$dir"; mkdir -p "$dir" "$classes"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes"; done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know <id name=".."/> inside values files.
        { grep -rl '<id ' "$dir/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
        # constraintlayout declares formats on android: attributes; aapt v1 refuses them.
        { grep -rl 'name="android:' "$dir/res" --include='*.xml' || true; } \
            | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
        # material's layouts point at ids declared further down.
        if [ -d "$dir/res/layout" ]; then sed -i -E 's#"@id/#"@+id/#g' "$dir"/res/layout*/*.xml; fi
    fi
    return 0
}

rm -rf $T/aar $T/aar-classes $T/test-aar-classes
mkdir -p $T/aar $T/aar-classes $T/test-aar-classes $T/generated-sources/r $T/r-txt
RES_ARGS=()
PACKAGES=($MODULE_PACKAGES)
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$T/aar/$name" $T/aar-classes
    # The old support libraries' resources clash with AndroidX's; their R classes are made
    # from AndroidX's resources of the same names (their package stays in --extra-packages).
    # Stripe is here for its Card model alone: its resources need its 3DS2 library.
    case $name in com.android.support.*|com.stripe.*) ;; *)
        if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then RES_ARGS+=(-S "$T/aar/$name/res"); fi ;;
    esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
for aar in $T/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aars/$name.aar" ] || unpack "$aar" "$T/aar/test-$name" $T/test-aar-classes
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$EXTRA" \
    --output-text-symbols $T/r-txt -F $T/app.ap_
