package base.lib.core.common.annotation

/**
 * Marks a field that stays on the client: ContentEncoder's Gson leaves it out of JSON.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
