/*
 * Lets an implementing object hand its Coordinator to any caller.
 */
package com.jalsanor.app.navigation;

public interface CoordinatorHost {
    Coordinator getCoordinator();
}
