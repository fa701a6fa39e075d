/*
 * Current and minimum version numbers with download links; bazaarUrl defaults to null.
 */
package ir.evralor.domain.model

data class AppVersion(val current: Int, val minimum: Int, val downloadUrl: String, val bazaarUrl: String? = null)
