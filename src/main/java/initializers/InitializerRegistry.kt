package initializers

/** A dependency initializer registry. */
class InitializerRegistry(val initializers: Set<AppInitializer>)
