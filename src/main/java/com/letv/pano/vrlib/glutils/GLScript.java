/*
 * Holds GLSL source strings for a caller to compile. One fragment shader converts separate Y, U
 * and V planes, each read from the red channel, to RGB: luma is offset by 16/255 and scaled by
 * 1.164, so a Y of 235/255 maps to about 1.0 and 16/255 to 0. U and V are centered on 128/255
 * before the color matrix adds them.
 */
package com.letv.pano.vrlib.glutils;

public class GLScript {

    /**
     * 输出是yuv420 的Renderer 的fragment shader
     */
    public static final String fragmentYUV420 =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTextureY;\n" +
                    "uniform sampler2D sTextureU;\n" +
                    "uniform sampler2D sTextureV;\n" +
                    "void main() { \n" +
                    "vec2 coord =  vTextureCoord;\n" +
                    "vec4 Y = vec4((texture2D(sTextureY, coord).r - 16. / 255.) * 1.164);\n" +
                    "vec4 U = vec4(texture2D(sTextureU, coord).r - 128. / 255.);\n" +
                    "vec4 V = vec4(texture2D(sTextureV, coord).r - 128. / 255.);\n" +
                    "Y += V * vec4(1.596, -0.813, 0, 0);\n" +
                    "Y += U * vec4(0, -0.392, 2.017, 0);\n" +
                    "gl_FragColor = vec4(Y.rgb, 1.0);\n" +
                    "}\n";

    /**
     * Copies an external OES texture at the interpolated coordinate; it needs the
     * GL_OES_EGL_image_external extension declared on its first line.
     */
    public static final String fragment2 =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() { \n" +
                    "vec2 coord =  vTextureCoord;\n" +
                    "gl_FragColor = texture2D(sTexture, coord); \n" +
                    "}\n";

    /**
     * Multiplies each vertex by uMVPMatrix and passes aTexCoor on as vTextureCoord, the varying
     * both fragment shaders read, so bound names must match.
     */
    public static final String vertex2 =
            "uniform mat4 uMVPMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec2 aTexCoor;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() { \n" +
                    "gl_Position = uMVPMatrix * aPosition;\n" +
                    "vTextureCoord = aTexCoor;\n" +
                    "}\n";
}
