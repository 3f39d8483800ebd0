package typeutil

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.Type

/** A type in the canonical form that JSON adapters compare by equality. */
object TypeUtils {
    fun resolve(type: Type): Type = `$Gson$Types`.canonicalize(type)
}
