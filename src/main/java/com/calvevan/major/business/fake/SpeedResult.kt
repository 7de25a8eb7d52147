/*
 * Upload and download speeds, each stored as text with its own unit text.
 */
package com.calvevan.major.business.fake

data class SpeedResult(
    val uploadSpeed: String,
    val uploadUnit: String,
    val downloadSpeed: String,
    val downloadUnit: String
)
