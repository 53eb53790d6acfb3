#!/usr/bin/env bash
# Compiles the main sources (called from the pom's compile phase, after build/resources.sh).
# Kotlin first (kotlinc 1.7.22, forked, with the kotlin-android-extensions plugin for the
# synthetic view imports; it reads the Java sources), then Java against Kotlin's output.
# Kotlin's output, the AARs' classes and the Java output all end in target/classes.
# Environment: DEPS_CLASSPATH (the compile dependencies), KOTLINC_CLASSPATH (the compiler),
# KOTLIN_ANDROID_EXTENSIONS (the compiler plugin's jar).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p stubs $T/classes
rm -rf $T/kotlin-classes && mkdir -p $T/kotlin-classes
cp -r $T/aar-classes/. $T/classes/

# The sources: src/main/java, the stand-ins, the R classes.
find src/main/java stubs $T/generated-sources/r -name '*.java' -o -name '*.kt' > $T/sources.txt

CP="$DEPS_CLASSPATH:$T/aar-classes"
if grep -q '\.kt$' $T/sources.txt; then
    java -Xmx3g -cp "$KOTLINC_CLASSPATH" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
        -d $T/kotlin-classes -classpath "$CP" -no-stdlib -no-reflect -jvm-target 1.8 \
        -module-name template -nowarn \
        -Xjvm-default=all-compatibility -Xskip-metadata-version-check \
        -Xnullability-annotations=@android.annotation:warn \
        "-Xplugin=$KOTLIN_ANDROID_EXTENSIONS" \
        -P plugin:org.jetbrains.kotlin.android:package=uk.brinerix.template \
        -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
        @$T/sources.txt
fi
grep '\.java$' $T/sources.txt > $T/java-sources.txt
javac -J-Xmx3g -nowarn -Xlint:none -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -g \
    -d $T/classes -cp "$T/kotlin-classes:$CP" @$T/java-sources.txt > $T/javac.log 2>&1 && ok=1 || ok=0
grep -v '^warning: \[options\]\|^1 warning$' $T/javac.log || true
[ $ok = 1 ]
cp -r $T/kotlin-classes/. $T/classes/
