/*
 * Reads the type argument a subclass binds to T, resolving it once on first access and reusing it
 * afterwards.
 */
package com.welsalia.base.net.convert

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import typeutil.TypeUtils

/**
 * 通过子类声明的泛型父类解析出实际类型
 * @param T 泛型类型
 */
abstract class TypeHelper<T> {
    private val typeLazy = lazy {
        // Needs a direct parameterized superclass, otherwise the cast throws.
        TypeUtils.resolve((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
    }

    val type: Type get() = typeLazy.value
}
