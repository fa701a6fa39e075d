package ir.evralor.domain.common

/**
 * شیء مقدار برای مدل‌های خطا
 * This interface represents an error with a message and an ID.
 */
interface ErrorModel {
    val message: String
    /**
     * Only HttpError takes its id from the caller; the other cases always use the fixed ids 998,
     * 997 and -1.
     */
    val id: Int

    /**
     * Represents an error that occurred during an HTTP request.
     * خطای مربوط به درخواست‌های HTTP.
     */
    data class HttpError(
        override val id: Int,
        override val message: String
    ) : ErrorModel

    /**
     * Represents a timeout error during a network request.
     * خطای زمان‌سنجی در درخواست‌های شبکه.
     */
    data class Timeout(override val message: String = "Request timed out") : ErrorModel {
        /**
         * The id is declared in the body, not the constructor, so equals, hashCode, copy and
         * toString leave it out.
         */
        override val id: Int = 998
    }

    /**
     * An unknown error occurred.
     * خطایی رخ داده که مشخص نیست علت آن چیست.
     */
    data class Unknown(override val message: String = "Unknown error") : ErrorModel {
        override val id: Int = -1
    }

    /**
     * Represents an error that occurs when there is no network connection.
     * خطای مربوط به عدم وجود اتصال به اینترنت.
     */
    data class NoConnection(override val message: String = "Please check your internet connection") : ErrorModel {
        override val id: Int = 997
    }
}
