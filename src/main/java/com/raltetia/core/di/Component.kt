package com.raltetia.core.di

/**
 * Resolves a type from its own modules first, then from the components it depends on, in order.
 */
open class Component(
    modules: List<Module>,
    dependencies: List<Component> = emptyList(),
) {
    private val modules: List<Module> = modules.onEach { it.attach(this) }
    private val dependencies: List<Component> = dependencies

    fun <T : Any> get(type: Class<T>, qualifier: String? = null): T =
        find(type, qualifier)
            ?: throw IllegalStateException("No provider for ${type.name}" + (qualifier?.let { " named $it" } ?: ""))

    inline fun <reified T : Any> get(qualifier: String? = null): T = get(T::class.java, qualifier)

    internal fun <T : Any> find(type: Class<T>, qualifier: String?): T? {
        modules.forEach { module -> module.find(type, qualifier)?.let { return it } }
        dependencies.forEach { component -> component.find(type, qualifier)?.let { return it } }
        return null
    }
}
