package com.mellavel.watermark.app.util

import com.google.gson.reflect.TypeToken

/** Gson's type for a JSON array of strings. */
class StringListTypeToken : TypeToken<List<String>>()
