/*
 * Models the grid's sections as a closed set of fixed objects plus a Custom case, and maps loosely
 * written section names onto them regardless of case. Names that match no known spelling become
 * Custom sections whose id is the name in lower case.
 */
package com.jalsanor.app.data.domain

import java.util.Locale

sealed class GridSection(val id: String = "", val name: String) {

    object Featured : GridSection(name = "Featured")

    object Ecards : GridSection(name = "Ecards")

    object Videos : GridSection(id = "videos", name = "Videos")

    object Gifs : GridSection(name = "Free GIFs")

    object Shorties : GridSection(name = "Shorties")

    object UpcomingDates : GridSection(name = "Upcoming Dates")

    data class Custom(val customName: String) : GridSection(
        id = customName.lowercase(Locale.ROOT),
        name = customName
    )

    companion object {
        fun createSection(name: String): GridSection {
            // Matching uses the lowercased name, so "GIFS" and "Gif" both give Gifs and "Music
            // Video" gives Videos. Any other name, such as "Birthday", becomes Custom("Birthday")
            // with id "birthday".
            return when (name.lowercase(Locale.ROOT)) {
                "clip" -> Shorties
                "clips" -> Shorties
                "shorties" -> Shorties
                "gif" -> Gifs
                "gifs" -> Gifs
                "ecard" -> Ecards
                "ecards" -> Ecards
                "video" -> Videos
                "videos" -> Videos
                "upcomingdates" -> UpcomingDates
                "music video" -> Videos
                "sy_music_videos" -> Videos
                else -> Custom(name)
            }
        }
    }
}
