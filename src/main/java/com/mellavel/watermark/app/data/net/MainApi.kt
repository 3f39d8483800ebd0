package com.mellavel.watermark.app.data.net

/**
 * Declares no endpoints, so the service created from it exposes no calls.
 */
interface MainApi
