// Stand-in for the NewbieGuide library (com.app.hubert.guide.model.HighLight); see NewbieGuide for
// why. The shapes a highlighted view is cut out with.
package com.app.hubert.guide.model;

public class HighLight {

    public enum Shape {
        /**
         * The library offers more shapes than CIRCLE.
         */
        CIRCLE
    }
}
