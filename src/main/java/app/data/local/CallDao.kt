package app.data.local

/**
 * Common supertype of the DAOs; T is the row type the DAO writes.
 */
interface CallDao<T>
