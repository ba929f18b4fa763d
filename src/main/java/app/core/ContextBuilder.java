/*
 * Creates a message builder seeded with ContextMessage's default instance.
 */
package app.core;

public final class ContextBuilder extends MessageBuilder {
   public ContextBuilder() {
      super(ContextMessage.defaultInstance());
   }
}
