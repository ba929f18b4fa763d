/*
 * Builds a ConfigMessage starting from its default instance, with one setter for each of four
 * ByteData values.
 */
package app.core;

public final class ConfigBuilder extends MessageBuilder implements MessageView {
    public ConfigBuilder() {
        super(ConfigMessage.defaultInstance());
    }

    /**
     * The int argument is ignored; both constructors start from the same default message.
     */
    public ConfigBuilder(int i) {
        super(ConfigMessage.defaultInstance());
    }

    public final void setFirstValue(ByteData value) {
        // copyOnWrite runs before each write into instance, the same order DeviceIdsTask uses for
        // its writes.
        copyOnWrite();
        ConfigMessage.writeFirstValue((ConfigMessage) instance, value);
    }

    public final void setSecondValue(ByteData value) {
        copyOnWrite();
        ConfigMessage.writeSecondValue((ConfigMessage) instance, value);
    }

    public final void setThirdValue(ByteData value) {
        copyOnWrite();
        ConfigMessage.writeThirdValue((ConfigMessage) instance, value);
    }

    public final void setFourthValue(ByteData value) {
        copyOnWrite();
        ConfigMessage.writeFourthValue((ConfigMessage) instance, value);
    }
}
