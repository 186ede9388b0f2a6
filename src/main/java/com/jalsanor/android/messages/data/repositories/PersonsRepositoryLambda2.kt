/*
 * Runs a database write for the persons repository as a Callable: call hands a block to Room's
 * performBlocking as a write (not read-only) inside a transaction on the repository's database,
 * blocking the calling thread, and every classId value takes this same path.
 */
package com.jalsanor.android.messages.data.repositories

import androidx.room.util.DBUtil

import com.jalsanor.android.messages.data.db.daos.JawDaoImplLambda2

import java.util.concurrent.Callable

import kotlin.Unit

class PersonsRepositoryLambda2(public final val repository: PersonsRepository, public final val classId: Int) : Callable<Unit> {
    override fun call() {
        when (classId) {
            0 -> {
                DBUtil.performBlocking(
                    repository.personDao.__db,
                    false,
                    true,
                    JawDaoImplLambda2(13)
                )
            }
            else -> {
                DBUtil.performBlocking(
                    repository.personDao.__db,
                    false,
                    true,
                    JawDaoImplLambda2(13)
                )
            }
        }
    }
}
