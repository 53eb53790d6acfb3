package uk.brinerix.template.utils

import java.util.regex.Pattern

private const val DEFAULT = "MONTH"
/**
 * Only the start is anchored, so a trailing time part such as T5H is ignored.
 */
private const val REGEX = "^P((\\d*)Y)?((\\d*)M)?((\\d*)W)?((\\d*)D)?"

/**
 * Parse an ISO 8601 duration string to only return the most significant period. Hours, minutes and
 * seconds are ignored. In case no significant period can be found, will return "MONTH". In case
 * there is more than one period, will give priority to: YEAR > MONTH > WEEK > DAY.
 *
 * Example: P1W gives WEEK, P1M gives MONTH, P2M gives 2_MONTH, P1Y gives YEAR
 *
 * @param duration Raw duration string following the ISO 8601 format. Example: P1W
 * @return Parsed duration with format {X_}{Y} where X is the number of the period which is left out if equal to one. Y is the period. Example: 2_MONTH
 * */
fun parseDuration(duration: String?): String {
    if (duration == null) {
        return DEFAULT
    }
    val compiledRegex = Pattern.compile(REGEX)
    val tokenizer = compiledRegex.matcher(duration)
    // Fails only when the text doesn't start with P.
    if (!tokenizer.find()) {
        return DEFAULT
    }

    // Declaration order gives the priority. P1Y2M gives YEAR and P3D gives 3_DAY.
    Period.values().forEach { period ->
        if (tokenizer.group(period.position) != null) {
            // An empty or overflowing count, as in "PY", is skipped and the next period is tried.
            val value: Int? = tokenizer.group(period.numericPosition)?.toIntOrNull()
            if (value != null) {
                return "${if (value == 1) "" else "${value}_"}${period.value}"
            }
        }
    }

    return DEFAULT
}
