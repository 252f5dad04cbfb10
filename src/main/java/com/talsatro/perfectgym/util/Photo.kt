package com.talsatro.perfectgym.util

import java.io.File

/**
 * A picked photo; file is null when picking gave nothing usable.
 */
data class Photo(val file: File?)
