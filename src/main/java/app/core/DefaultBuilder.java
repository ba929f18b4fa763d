/*
 * Creates a message builder seeded with DefaultMessage's default instance; the int constructor
 * ignores its argument.
 */
package app.core;

public final class DefaultBuilder extends MessageBuilder {
   public DefaultBuilder() {
      super(DefaultMessage.defaultInstance());
   }

   public DefaultBuilder(int i) {
      super(DefaultMessage.defaultInstance());
   }
}
