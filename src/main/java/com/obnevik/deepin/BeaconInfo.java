package com.obnevik.deepin;

import net.minecraft.class_2338;
import net.minecraft.class_5321;

/** A beacon found for a player. */
public record BeaconInfo(class_2338 pos, int power, class_5321 dimension) {}
