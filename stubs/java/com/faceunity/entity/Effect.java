// Stand-in for FaceUnity's demo module (an effect, as EffectEnum.effect() returns it); see
// FURenderer for why.
package com.faceunity.entity;

public class Effect {
    private final String name;

    public Effect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
