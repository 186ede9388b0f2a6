/*
 * Carries one relation model from a click. Two events are equal when their models are equal, and
 * the hash comes from the model.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewevents;

public final class RelationClickEvent {
  public final Object relationModel;

  public RelationClickEvent(Object relationModel) {
    this.relationModel = relationModel;
  }

  @Override
  public boolean equals(Object other) {
    // A null relationModel makes equals and hashCode throw NullPointerException, except when an
    // event is compared with itself.
    if (this != other) {
      if (other instanceof RelationClickEvent) {
        RelationClickEvent event = (RelationClickEvent) other;
        if (this.relationModel.equals(event.relationModel)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    return this.relationModel.hashCode();
  }

  @Override
  public String toString() {
    return "RelationClickEvent(relationModel=" + this.relationModel + ')';
  }
}
