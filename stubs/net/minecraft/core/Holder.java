// Stand-in for Minecraft's Holder: a registry value with its key, tested against keys and tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T m_203334_() {
        return value;
    }

    public boolean m_203565_(ResourceKey<T> other) {
        return key.equals(other);
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tag.contains(key.m_135782_());
    }
}
