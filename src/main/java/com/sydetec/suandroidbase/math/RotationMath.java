package com.sydetec.suandroidbase.math;

/**
 * Rotation math
 */
public class RotationMath {

    /**
     * Calculate X value after rotating a point around a center
     *
     * @param pointX         point's x
     * @param pointY         point's y
     * @param centerX        rotate point's x
     * @param centerY        rotate point's y
     * @param rotationDegree degree angle
     * @return after rotate value
     */
    public static float rotateX(float pointX, float pointY, float centerX, float centerY, float rotationDegree) {
        double radian = Math.toRadians(rotationDegree);

        // Standard 2D rotation about the center. With y pointing down on screen, positive degrees
        // turn clockwise. For example, (1,0) around (0,0) by 90 gives x≈0.
        return (float) (Math.cos(radian) * (pointX - centerX) - Math.sin(radian) * (pointY - centerY) + centerX);
    }

    /**
     * Calculate Y value after rotating a point around a center
     *
     * @param pointX         point's x
     * @param pointY         point's y
     * @param centerX        rotate point's x
     * @param centerY        rotate point's y
     * @param rotationDegree degree angle
     * @return after rotate value
     */
    public static float rotateY(float pointX, float pointY, float centerX, float centerY, float rotationDegree) {
        double radian = Math.toRadians(rotationDegree);

        // Use the same center and angle as rotateX to get the matching y. The same example gives
        // y=1.
        return (float) (Math.sin(radian) * (pointX - centerX) + Math.cos(radian) * (pointY - centerY) + centerY);
    }

}
