package app.api

/** The empty-value test of the mandate tasks (null, "", "null" or the blank "%20"). */
object StringUtils {

    @JvmStatic
    fun isEmpty(value: String?): Boolean = AppUtils.isEmptyValue(value)
}
