// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class AttributeInstance {
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;
    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) { this.onDirty = onDirty; base = attribute.m_22082_(); }
    public void m_22100_(double value) { base = value; onDirty.accept(this); }
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }
    public void m_22120_(UUID id) { if (modifiers.remove(id) != null) onDirty.accept(this); }
    private double sum(Operation op) { return modifiers.values().stream().filter(m -> m.m_22217_() == op).mapToDouble(AttributeModifier::m_22218_).sum(); }
    public double m_22135_() {
        double v = (base + sum(Operation.ADDITION)) * (1 + sum(Operation.MULTIPLY_BASE));
        for (var m : modifiers.values()) if (m.m_22217_() == Operation.MULTIPLY_TOTAL) v *= 1 + m.m_22218_();
        // Returns the value unclamped; Minecraft passes it through the attribute's sanitize step,
        // which bounds ranged attributes.
        return v;
    }
}
