package com.facebook.internal

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

/** File name filter whose predicate is selected by [classId]. */
class ClassIdFilenameFilter(private val classId: Int) : FilenameFilter {
  /**
   * Any classId outside 0 to 10, including negatives, takes the last branch. The directory is
   * ignored; only the bare name is tested. Cases 0 and 3 to 6 must match the whole name, so
   * "cpu12" passes but "cpu12a" fails; case 9 needs an exact name; the rest check a prefix.
   */
  override fun accept(dir: File, name: String): Boolean =
      when (classId) {
        /** cpu[0-9]+ pattern */
        0 -> Pattern.matches("cpu[0-9]+", name)
        /** !"buffer" pattern */
        1 -> !name.startsWith("buffer")
        /** "buffer" pattern */
        2 -> name.startsWith("buffer")
        /** (crash|shield|thread_check)_log_[0-9]+.json pattern */
        3 ->
            Pattern.compile(
                    String.format(
                        "^(%s|%s|%s)[0-9]+.json\$",
                        "crash_log_", "shield_log_", "thread_check_log_"))
                .matcher(name)
                .matches()
        /** anr_log_[0-9]+.json pattern */
        4 -> Pattern.compile(String.format("^%s[0-9]+.json\$", "anr_log_")).matcher(name).matches()
        /** analysis_log_[0-9]+.json pattern */
        5 ->
            Pattern.compile(String.format("^%s[0-9]+.json\$", "analysis_log_"))
                .matcher(name)
                .matches()
        /** error_log_[0-9]+.json pattern */
        6 ->
            Pattern.compile(String.format("^%s[0-9]+.json\$", "error_log_"))
                .matcher(name)
                .matches()
        /** aqs.* pattern */
        7 -> name.startsWith("aqs.")
        /** .ae* pattern */
        8 -> name.startsWith(".ae")
        /** equals "trigger-type-anomaly" or "trigger-type-oom" */
        9 -> listOf("trigger-type-anomaly", "trigger-type-oom").contains(name)
        /** start with "event" */
        10 -> name.startsWith("event")
        /** start w/ "event" AND NOT end w/ "_" */
        else -> (name.startsWith("event") && !name.endsWith("_"))
      }
}
