package customclass;

/**
 * A link preview of a feed row. The feed adapters keep one per row position in a SparseArray and
 * clear the cache when the list is reset; they read nothing from it.
 */
public class LinkModelFly {
}
