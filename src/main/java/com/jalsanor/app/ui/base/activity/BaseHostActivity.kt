/*
 * Abstract host activity whose onCreate points a subclass-supplied coordinator at the navigation
 * controller of its nav host view and at this activity, then starts the coordinator. onDestroy
 * clears both references so the coordinator holds no link to the destroyed activity. Up navigation
 * goes to the same controller.
 */
package com.jalsanor.app.ui.base.activity

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.jalsanor.app.navigation.Coordinator

abstract class BaseHostActivity<C : Coordinator<*>>() : com.jalsanor.android.messages.ui.BaseActivity() {
    abstract fun getCoordinator(): C
    @IdRes
    abstract fun getNavHostId(): Int
    @NavigationRes
    abstract fun getGraph(): Int

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCoordinator().navController = findNavController(getNavHostId())
        getCoordinator().activity = this
        @Suppress("UNUSED_VARIABLE")
        val navHostFragment = supportFragmentManager.findFragmentById(getNavHostId()) as NavHostFragment
        if (getCoordinator().navController != null) {
            getGraph()
            // The coordinator's onStart runs only after both navController and activity are set.
            getCoordinator().onStart()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        val coordinator = getCoordinator()
        coordinator.navController = null
        coordinator.activity = null
    }

    final override fun onSupportNavigateUp(): Boolean {
        val navController: NavController = findNavController(getNavHostId())
        return navController.navigateUp()
    }
}
