package kotlinx.serialization.descriptors

import java.util.Collections

/**
 * Base kind whose name and hash are taken from the simple name of the concrete subclass.
 */
public abstract class SerialKind {
    @JvmField
    val classId: Int = 0

    /**
     * With classId 0, equal simple names give equal hashes across instances.
     */
    override fun hashCode(): Int = when (classId) {
        0 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (classId) {
        0 -> this::class.simpleName!!
        else -> super.toString()
    }

    companion object {
        /**
         * Returns the platform emoji consistency set, or an empty set when it is unavailable
         * or contains anything other than code point arrays.
         */
        @JvmStatic
        fun getExclusions(): Set<*> {
            // Any reflection failure, including the class being absent, returns the empty set.
            try {
                val exclusions = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val set = exclusions as Set<*>
                for (item in set) {
                    // A single element that is not an IntArray rejects the whole set.
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }
    }
}
