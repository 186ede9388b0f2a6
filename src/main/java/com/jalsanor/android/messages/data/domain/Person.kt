/*
 * Holds one person's details and their heads, and makes the object Parcelable by hand.
 * writeToParcel writes the fields in a fixed order: booleans as 1 or 0 ints, dates as
 * Serializable, then the head count followed by each head. CREATOR must read them back in exactly
 * that order, or every later field is misread. The companion also offers preset draft persons that
 * keep the default id, the flags and an empty head list.
 */
package com.jalsanor.android.messages.data.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class Person(
    val id: Long = 0,
    val remoteId: String? = null,
    val name: String,
    val relation: String,
    val birthday: Date?,
    val anniversary: Date?,
    val isNew: Boolean = true,
    val isHidden: Boolean = false,
    val isDeleted: Boolean = false,
    val isDraft: Boolean,
    val heads: ArrayList<Head> = ArrayList()
) : Parcelable {
  companion object {

    // Reads the fields in the order writeToParcel writes them
    @JvmField
    val CREATOR: Parcelable.Creator<Person> = object : Parcelable.Creator<Person> {
      override fun createFromParcel(parcel: Parcel): Person {
        val id = parcel.readLong()
        val remoteId = parcel.readString()
        // Name and relation must be non-null, so a null string in the parcel throws here instead
        // of building a Person.
        val name = parcel.readString()!!
        val relation = parcel.readString()!!
        val birthday = parcel.readSerializable() as Date?
        val anniversary = parcel.readSerializable() as Date?
        val isNew = parcel.readInt() != 0
        val isHidden = parcel.readInt() != 0
        val isDeleted = parcel.readInt() != 0
        val isDraft = parcel.readInt() != 0
        // The count comes before the heads so the loop knows how many head records follow. For
        // example, 2 means two Head reads.
        val size = parcel.readInt()
        val heads = ArrayList<Head>(size)
        // Each head is rebuilt by Head's own creator from the parcel's current position, in the
        // order the heads were written.
        repeat(size) { heads.add(parcelableCreator<Head>().createFromParcel(parcel)) }
        return Person(
            id,
            remoteId,
            name,
            relation,
            birthday,
            anniversary,
            isNew,
            isHidden,
            isDeleted,
            isDraft,
            heads
        )
      }

      override fun newArray(size: Int): Array<Person?> = arrayOfNulls(size)
    }

    /**
     * These presets are data class instances, so equality compares field values. A person with the
     * same name, relation and defaults equals the preset.
     */
    @JvmField
    val Me = Person(name = "Me", relation = "me", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Partner = Person(name = "Partner", relation = "partner", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Mom = Person(name = "Mom", relation = "mother", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Dad = Person(name = "Dad", relation = "father", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Family = Person(name = "Family", relation = "relative", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Friend = Person(name = "Friend", relation = "friend", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val Pet = Person(name = "Pet", relation = "pet", birthday = null, anniversary = null, isDraft = true)

    @JvmField
    val UNDEFINED = Person(name = "", relation = "", birthday = null, anniversary = null, isDraft = true)
  }

  /**
   * Gives the first head flagged as default, or null when no head is flagged or the list is empty.
   */
  val defaultHead: Head?
    get() = heads.firstOrNull { it.isDefault }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeLong(id)
      writeString(remoteId)
      writeString(name)
      writeString(relation)
      writeSerializable(birthday)
      writeSerializable(anniversary)
      writeInt(if (isNew) 1 else 0)
      writeInt(if (isHidden) 1 else 0)
      writeInt(if (isDeleted) 1 else 0)
      writeInt(if (isDraft) 1 else 0)
      // The size is written before the heads because createFromParcel needs it to size the list
      // and its read loop.
      writeInt(heads.size)
      heads.forEach { it.writeToParcel(this, flags) }
    }
  }
}
