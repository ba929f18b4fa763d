/*
 * A Stack whose entries are UndoAction objects: pushing notifies the action, and popping runs its
 * undo.
 */
package app.mapui;

import java.util.Stack;

public final class UndoStack extends Stack {

   public final synchronized void undo() {
      if (size() != 0) {
         // super.pop is needed here, because the overridden pop calls undo and would recurse
         // without end.
         UndoAction action = (UndoAction)super.pop();
         if (action != null) {
            action.onUndo();
         }
      }
   }

   public final UndoAction push(UndoAction action) {
      if (action != null) {
         action.onPush();
      }

      return (UndoAction)super.push(action);
   }

   // Popping undoes the top action instead of returning it
   @Override
   public final Object pop() {
      this.undo();
      return null;
   }

   @Override
   public final Object push(Object item) {
      // A non-UndoAction argument fails this cast; null is stored without any onPush call.
      return push((UndoAction) item);
   }

}
