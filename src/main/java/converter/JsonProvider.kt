package converter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The one Moshi instance the network layer reads and writes JSON with. */
object JsonProvider {
    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    fun provide(): Moshi = moshi
}
