// Stand-in for Minecraft's DamageType: its message id tells the types apart.
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;

    public DamageType(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "DamageType[msgId=" + msgId + "]";
    }
}
