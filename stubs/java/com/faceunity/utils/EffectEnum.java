// Stand-in for FaceUnity's demo module (com.faceunity.utils.EffectEnum); see FURenderer for why.
// The app names only the empty effect.
package com.faceunity.utils;

import com.faceunity.entity.Effect;

public enum EffectEnum {
    EffectNone;

    public Effect effect() {
        return new Effect(name());
    }
}
