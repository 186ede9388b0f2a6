package com.raltetia.core.di

/**
 * A set of providers, keyed by type and an optional qualifier. A module-scoped provider builds its
 * instance once per module; a plain provider builds a new one on every lookup; a binding hands
 * the lookup of one type on to another. Factories get the component the module belongs to.
 */
abstract class Module {
    private val providers = mutableMapOf<Pair<Class<*>, String?>, (Component) -> Any>()
    private val scoped = mutableMapOf<Pair<Class<*>, String?>, Any>()
    private var owner: Component? = null

    internal fun attach(component: Component) {
        owner = owner ?: component
    }

    @PublishedApi
    internal val component: Component
        get() = owner ?: throw IllegalStateException("${javaClass.simpleName} is not part of a component yet")

    fun <T : Any> provide(type: Class<T>, qualifier: String? = null, factory: (Component) -> T) {
        providers[type to qualifier] = factory
    }

    fun <T : Any> provideModuleScoped(type: Class<T>, qualifier: String? = null, factory: (Component) -> T) {
        val key = type to qualifier
        providers[key] = { component ->
            synchronized(scoped) { scoped.getOrPut(key) { factory(component) } }
        }
    }

    inline fun <reified T : Any> provide(qualifier: String? = null, noinline factory: (Component) -> T) =
        provide(T::class.java, qualifier, factory)

    inline fun <reified T : Any> provideModuleScoped(qualifier: String? = null, noinline factory: (Component) -> T) =
        provideModuleScoped(T::class.java, qualifier, factory)

    /** Lookups of [T] are answered by [R]'s provider. */
    inline fun <reified T : Any, reified R : T> bind(qualifier: String? = null) =
        provide(T::class.java, qualifier) { it.get(R::class.java, qualifier) }

    inline fun <reified T : Any> get(qualifier: String? = null): T = component.get(T::class.java, qualifier)

    fun <T : Any> get(type: Class<T>, qualifier: String? = null): T = component.get(type, qualifier)

    internal fun <T : Any> find(type: Class<T>, qualifier: String?): T? {
        val factory = providers[type to qualifier] ?: return null
        @Suppress("UNCHECKED_CAST")
        return factory(component) as T
    }
}
