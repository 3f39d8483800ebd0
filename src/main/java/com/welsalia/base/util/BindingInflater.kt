/*
 * Walks the screen's class chain upward from its own class. At each generic superclass it looks
 * for a type argument that is a ViewDataBinding subclass, then calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection with attachToRoot false. The first
 * match wins, and a chain with no match throws IllegalStateException.
 */
package com.welsalia.base.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that a screen names as a type argument of its base class, through the
 * binding's own static inflate method.
 */
object BindingInflater {
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> inflate(screen: Any, inflater: LayoutInflater, parent: ViewGroup?): B {
        var type: Class<*>? = screen.javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                // Type variables and parameterised arguments are not Class instances and are
                // skipped, so only a concrete binding class named at some level counts.
                val bindingClass = superType.actualTypeArguments
                    .filterIsInstance<Class<*>>()
                    .firstOrNull { ViewDataBinding::class.java.isAssignableFrom(it) }
                if (bindingClass != null) {
                    val method = bindingClass.getMethod(
                        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                    )
                    // attachToRoot is false so the caller decides where the root goes, for example
                    // setContentView or the view a fragment returns.
                    return method.invoke(null, inflater, parent, false) as B
                }
            }
            type = type.superclass
        }
        throw IllegalStateException("${screen.javaClass.name} names no binding class")
    }
}
