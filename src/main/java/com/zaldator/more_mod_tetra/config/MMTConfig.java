/*
 * Builds a Forge config spec holding one boolean option, buff, in the base section, defaulting to
 * false.
 */
package com.zaldator.more_mod_tetra.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class MMTConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> buff;
    static {
        BUILDER.push("base");
        buff = BUILDER.comment("如果关闭了这个选项，那么纯白容器/御守的的词条检索将会仅限于这两个饰品——在非魔改环境下不需要开启，可以降低占用")
                .define("buff", false);
        BUILDER.pop();
        // Building comes after pop so the base section is closed first.
        SPEC = BUILDER.build();
    }
}
