/*
 * Draws either a YUV video frame or a single bitmap as one textured quad on a GL surface, with
 * pinch zoom, panning and an animated zoom toggle. onSurfaceCreated compiles both shader programs
 * and makes the three YUV textures, so it must run before onDrawFrame or releaseGl.
 * onSurfaceChanged and setVideoSize each record one size and call initLayout, which fits the frame
 * into the view once both are known. Gesture and animation methods change displayRect and
 * currentScale and set dirty. onDrawFrame advances any animation, binds the textures for the
 * selected path, turns displayRect into clip coordinates and draws a four-vertex strip.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.media.tool.interfaces.AnimationCallback;
import com.media.tool.interfaces.IMediaRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RectangularRenderer implements IMediaRenderer {
    private static final String TAG = "RectangularRenderer";
    /**
     * In YUV mode onDrawFrame calls this without a null check, so it has to be set before the
     * first frame; the animation start and end notifications skip it when it is null.
     */
    private AnimationCallback callback;
    // transformations
    private float midScale;

    @Override
    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Milliseconds, because updateAnimation compares it with differences of
     * AnimationUtils.currentAnimationTimeMillis.
     */
    private static final int ZOOM_DURATION = 300;

    // zoom allowed beyond the mid scale
    private static final float M = 3;
    
    // renderer state
    private int rgbTexture = -1;
    private boolean surfaceReady;
    /**
     * Once requestFit sets this it is never cleared, so every later initLayout also zooms to
     * midScale after fitting.
     */
    private boolean fitOnInit;
    /**
     * Held until the next RGB-mode draw that finds no texture; the renderer then uploads and
     * recycles it, so the caller must not use the bitmap after handing it over.
     */
    private Bitmap pendingBitmap;

    // GL objects
    private ShaderProgram yProgram;
    private ShaderProgram rgbProgram;

    // GL Uniform handles (YUV path)
    private int yRotationHandle;
    private int yPositionHandle;
    private int yTexCoordHandle;
    private int samplerYHandle;
    private int samplerUHandle;
    private int samplerVHandle;

    // GL Uniform handles (RGB path)
    private int rgbRotationHandle;
    private int rgbPositionHandle;
    private int rgbTexCoordHandle;
    private int rgbSamplerHandle;

    // 0 selects the YUV path, anything else the RGB bitmap path
    private int colorMode = 0;

    // GL Textures
    private int yTexture = -1;
    /**
     * A value of -1 means no texture exists; releaseGl deletes each texture and puts its id back
     * to -1.
     */
    private int uTexture = -1;
    private int vTexture = -1;

    // dirty flags
    private boolean dirty;

    // transformations
    private float currentScale = 1.0f;
    /**
     * Scales are relative to fitRect, where 1.0 is the fitted size; initLayout sets this to
     * midScale + M.
     */
    private float maxScale = 1.0f;
    private float minScale = 1.0f;
    /**
     * updateAnimation interpolates between these two absolute scales, and the zoom stays centred
     * on animFocus.
     */
    private float animStartScale = 1.0f;
    private float animTargetScale = 1.0f;
    private PointF animFocus = new PointF();

    // quad dimensions
    private float viewWidth = 0.0f;
    /**
     * The view size is in pixels, and the frame size is the pixel size of the video or bitmap;
     * both stay 0 until they are reported, and initLayout waits for both.
     */
    private float viewHeight = 0.0f;
    private float frameWidth = 0.0f;
    private float frameHeight = 0.0f;
    /**
     * Placement of the quad in view pixels with y growing upward from the bottom edge, so its top
     * field holds the lower edge on screen; scaleAt flips touch y to match.
     */
    private RectF displayRect = new RectF();
    private RectF fitRect = new RectF();
    /**
     * Any other value keeps the aspect ratio and letterboxes or pillarboxes the frame.
     */
    private int scaleMode = 0; // 1 stretches the frame over the whole view


    // animation
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private long animStartTime;
    private boolean animating = false;

    /**
     * No GL work happens here; programs and textures wait for onSurfaceCreated, which has the GL
     * context current.
     */
    public RectangularRenderer(Context context, int colorMode) {
        this.colorMode = colorMode;
    }
    
    private void initShaders() {
        // The rotation uniform multiplies each position; onDrawFrame always passes 0, which makes
        // the matrix the identity.
        String yVertexShader = "" +
                "attribute vec4 aPosition;" +
                "attribute vec2 aTextureCoord;" +
                "uniform float uPreferredRotation;" +
                "varying mediump vec2 vTextureCoord;" +
                "void main () {" +
                "mat4 rotationMatrix = mat4(cos(uPreferredRotation), -sin(uPreferredRotation), 0.0, 0.0," +
                "sin(uPreferredRotation), cos(uPreferredRotation), 0.0, 0.0," +
                "0.0, 0.0, 1.0, 0.0," +
                "0.0, 0.0, 0.0, 1.0);" +
                "gl_Position = aPosition * rotationMatrix;" +
                "vTextureCoord = aTextureCoord;" +
                "}";

       // All three planes are read from the red channel at the same coordinate. Each constant is
       // half the chroma weight (0.7011 = 1.4022 × 0.5, 0.8855 = 1.771 × 0.5, 0.53005 = (0.3456 +
       // 0.7145) × 0.5), so U and V are centred on 0.5, and clamp keeps each channel in [0, 1].
       String yFragmentShader = "" +
                "varying mediump vec2 vTextureCoord;" +
                "uniform sampler2D SamplerY;" +
                "uniform sampler2D SamplerU;" +
                "uniform sampler2D SamplerV;" +
                "void main () {" +
                "highp float y = texture2D(SamplerY, vTextureCoord).r;" +
                "highp float u = texture2D(SamplerU, vTextureCoord).r;" +
                "highp float v = texture2D(SamplerV, vTextureCoord).r;" +
                "highp float r = clamp(y + 1.4022 * v - 0.7011, 0.0, 1.0);" +
                "highp float g = clamp(y - 0.3456 * u - 0.7145 * v + 0.53005, 0.0, 1.0);" +
                "highp float b = clamp(y + 1.771 * u - 0.8855, 0.0, 1.0);" +
                "gl_FragColor = vec4(r,g,b,1.0);" +
                "}";

        String rgbVertexShader = "" +
                "attribute vec4 aPosition;" +
                "attribute vec2 aTextureCoord;" +
                "uniform float uPreferredRotation;" +
                "varying mediump vec2 vTextureCoord;" +
                "void main () {" +
                "mat4 rotationMatrix = mat4(cos(uPreferredRotation), -sin(uPreferredRotation), 0.0, 0.0," +
                "sin(uPreferredRotation), cos(uPreferredRotation), 0.0, 0.0," +
                "0.0, 0.0, 1.0, 0.0," +
                "0.0, 0.0, 0.0, 1.0);" +
                "gl_Position = aPosition * rotationMatrix;" +
                "vTextureCoord = aTextureCoord;" +
                "}";

        String rgbFragmentShader = "" +
                "precision mediump float;" +
                "varying mediump vec2 vTextureCoord;" +
                "uniform sampler2D sTexture;" +
                "void main () {" +
                "vec4 color = texture2D(sTexture, vTextureCoord);" +
                "gl_FragColor = color;" +
                "}";

        yProgram = new ShaderProgram(yVertexShader, yFragmentShader);
        rgbProgram = new ShaderProgram(rgbVertexShader, rgbFragmentShader);
        
        yRotationHandle = yProgram.getUniformLocation("uPreferredRotation");
        yPositionHandle = yProgram.getAttribLocation("aPosition");
        yTexCoordHandle = yProgram.getAttribLocation("aTextureCoord");
        samplerYHandle = yProgram.getUniformLocation("SamplerY");
        samplerUHandle = yProgram.getUniformLocation("SamplerU");
        samplerVHandle = yProgram.getUniformLocation("SamplerV");

        yTexture = GlUtil.createTexture(GLES20.GL_TEXTURE0);
        uTexture = GlUtil.createTexture(GLES20.GL_TEXTURE1);
        vTexture = GlUtil.createTexture(GLES20.GL_TEXTURE2);

        rgbRotationHandle = rgbProgram.getUniformLocation("uPreferredRotation");
        rgbPositionHandle = rgbProgram.getAttribLocation("aPosition");
        rgbTexCoordHandle = rgbProgram.getAttribLocation("aTextureCoord");
        rgbSamplerHandle = rgbProgram.getUniformLocation("sTexture");

        // Only one flat quad is drawn, so depth testing is not needed.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onScale(float scaleFactor, PointF focus) {
        // The factor is squared, so a gesture step of 1.1 applies 1.21 and zoom moves twice as
        // fast on a log scale.
        scaleAt(scaleFactor * scaleFactor, focus);
    }

    /**
     * Needs a laid-out, non-empty displayRect, because the ratios divide by its width and height.
     */
    private void scaleAt(float scaleFactor, PointF focus) {
        float previousScale = currentScale;
        // Clamps the factor so currentScale stays in [minScale, maxScale]; for example, current
        // 3.5, max 4 and factor 1.5 would give 5.25, so the factor becomes 4 / 3.5 ≈ 1.143.
        if (previousScale * scaleFactor > maxScale) {
            scaleFactor = maxScale / previousScale;
        } else if (previousScale * scaleFactor < minScale) {
            scaleFactor = minScale / previousScale;
        }
        currentScale = previousScale * scaleFactor;
        float newW = displayRect.width() * scaleFactor;
        float newH = displayRect.height() * scaleFactor;
        // Keeps the focus fixed while the rect grows: with left 0, width 100 and focus x 25 the
        // ratio is 0.25; factor 2 gives width 200 and newLeft = 0 − 100 × 0.25 = −25, and −25 +
        // 0.25 × 200 still equals 25.
        float leftRatio = (focus.x - displayRect.left) / displayRect.width();
        // Touch y counts down from the top, so it is flipped into the bottom-up system of
        // displayRect.
        float topRatio = ((viewHeight - focus.y) - displayRect.top) / displayRect.height();
        float newLeft = displayRect.left - (newW - displayRect.width()) * leftRatio;
        float newTop = displayRect.top - (newH - displayRect.height()) * topRatio;
        displayRect.set(newLeft, newTop, newLeft + newW, newTop + newH);
        constrainToBounds();
        dirty = true;
    }

    @Override
    public void onScroll(float dx, float dy) {
        // Pans only along an axis where the rect is larger than the view; a smaller axis stays
        // centred by constrainToBounds. dx is negated and dy is not, because displayRect's y axis
        // points up.
        if (displayRect.width() > viewWidth) {
            displayRect.offset(-dx, 0);
        }
        if (displayRect.height() > viewHeight) {
            displayRect.offset(0, dy);
        }
        constrainToBounds();
        dirty = true;
    }

    @Override
    public void onGyroEvent(int actionIndex, float focusX, float focusY, float dx) {

    }

    @Override
    public void onFling(float velX, float velY) {

    }

    @Override
    public void onDrawFrame() {
        if (!surfaceReady && !dirty) return;
        // The animation step runs before drawing, so this frame already shows the interpolated
        // scale.
        updateAnimation();
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The colour set here only affects the next glClear; onSurfaceCreated sets the same
        // colour, so the first clear already uses it.
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);
        boolean drawn = true;
        int positionHandle;
        int texCoordHandle;
        if (colorMode == 0) {
            GLES20.glUseProgram(yProgram.getProgram());
            GLES20.glUniform1f(yRotationHandle, 0);
            positionHandle = yPositionHandle;
            texCoordHandle = yTexCoordHandle;
            // nothing to draw until the callback has filled the YUV textures
            if (callback.onFrame(yTexture, uTexture, vTexture) != 0) {
                GLES20.glUniform1i(samplerYHandle, 0);
                GLES20.glUniform1i(samplerUHandle, 1);
                GLES20.glUniform1i(samplerVHandle, 2);
            } else {
                drawn = false;
            }
        } else {
            GLES20.glUseProgram(rgbProgram.getProgram());
            GLES20.glUniform1f(rgbRotationHandle, 0);
            positionHandle = rgbPositionHandle;
            texCoordHandle = rgbTexCoordHandle;
            // The bitmap is uploaded on the GL thread at the first draw, then recycled. A bitmap
            // set while a texture exists waits until releaseGl resets rgbTexture.
            if (rgbTexture == -1) {
                if (pendingBitmap != null) {
                    // Uploading happens here because the GL context is current; setVideoSize then
                    // lays out for the bitmap's size. Recycling comes after the pixels are in the
                    // texture.
                    uploadTexture(pendingBitmap);
                    setVideoSize(pendingBitmap.getWidth(), pendingBitmap.getHeight());
                    pendingBitmap.recycle();
                    pendingBitmap = null;
                } else {
                    drawn = false;
                }
            }
            if (drawn) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rgbTexture);
                GLES20.glUniform1i(rgbSamplerHandle, 0);
            }
        }
        // The clear has already happened, so a frame with nothing to draw shows only the
        // background colour.
        if (!drawn) {
            return;
        }
        // Maps view pixels to clip space with x / size × 2 − 1: in a 1080-wide view, left 270
        // gives 0.25 × 2 − 1 = −0.5. The vertex order is (left, top), (right, top), (left,
        // bottom), (right, bottom), which gives two triangles as a strip.
        float x1 = displayRect.left / viewWidth * 2.0f - 1.0f;
        float y1 = displayRect.top / viewHeight * 2.0f - 1.0f;
        float x2 = displayRect.right / viewWidth * 2.0f - 1.0f;
        float y2 = displayRect.top / viewHeight * 2.0f - 1.0f;
        float x3 = displayRect.left / viewWidth * 2.0f - 1.0f;
        float y3 = displayRect.bottom / viewHeight * 2.0f - 1.0f;
        float x4 = displayRect.right / viewWidth * 2.0f - 1.0f;
        float y4 = displayRect.bottom / viewHeight * 2.0f - 1.0f;
        // Android's glVertexAttribPointer needs a direct, native-order buffer: 8 floats × 4 bytes.
        // The stride of 8 bytes is two floats per vertex.
        ByteBuffer bb = ByteBuffer.allocateDirect(8*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuf = bb.asFloatBuffer();
        float[] vertexData = { x1, y1, x2, y2, x3, y3, x4, y4 };
        vertexBuf.put(vertexData, 0, 8);
        vertexBuf.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuf);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ByteBuffer bb2 = ByteBuffer.allocateDirect(8*4);
        bb2.order(ByteOrder.nativeOrder());
        FloatBuffer texBuf = bb2.asFloatBuffer();
        // The vertex at displayRect.top gets t = 1. texImage2D puts the bitmap's first row at t =
        // 0, so that row lands at displayRect.bottom, the upper edge on screen, and the image
        // stays upright.
        float[] texData = { 0f,1f, 1f,1f, 0f,0f, 1f,0f };
        texBuf.put(texData, 0, 8);
        texBuf.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texBuf);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        boolean wasDirty = dirty;
    }

    /**
     * Uploads a bitmap as the RGB texture.
     * @param data the new bitmap
     */
    public void uploadTexture(Bitmap data) {
        // texImage2D writes to whatever texture is bound to GL_TEXTURE_2D, so this relies on
        // createTexture leaving the new texture bound.
        rgbTexture = GlUtil.createTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, data, GLES20.GL_UNSIGNED_BYTE, 0);
        GlUtil.checkGlError("glTexImage2D");
    }

    /**
     * Returns until both view and frame sizes are known, so whichever of onSurfaceChanged and
     * setVideoSize comes second does the layout.
     */
    private void initLayout() {
        if (viewHeight <= 0) return;
        if (frameHeight <= 0) return;
        // Example: view 1080×1920 (0.5625) and frame 1920×1080 (≈1.778) take the else branch,
        // giving height 1080 / 1.778 ≈ 607.5 and top (1920 − 607.5) / 2 ≈ 656.25.
        float viewAspectRatio = viewWidth/viewHeight;
        float imageAspectRatio = frameWidth/frameHeight;

        if (scaleMode == 1) {
            // stretch over the whole view
            fitRect.set(0, 0, viewWidth, viewHeight);
        }else if (viewAspectRatio >= imageAspectRatio) {
            fitRect.set((viewWidth - viewHeight * imageAspectRatio)/2, 0,
                    (viewWidth - viewHeight * imageAspectRatio)/2 + viewHeight * imageAspectRatio,
                    viewHeight);
        } else {
            fitRect.set(0, (viewHeight - viewWidth / imageAspectRatio) / 2,
                    viewWidth,
                    (viewHeight - viewWidth / imageAspectRatio) / 2  + viewWidth / imageAspectRatio);

        }
        displayRect.set(fitRect);
        // Each layout resets the zoom to the fitted size, so a surface or size change discards any
        // zoom.
        minScale = currentScale = 1.0f;
        // A left edge of 0 means the frame touches the sides, so midScale is the scale at which it
        // also fills the height: 1920 / 607.5 ≈ 3.16 in the example above. When the rect fills the
        // view, midScale is 1 and maxScale is 4.
        if (displayRect.left == 0) {
            midScale = viewHeight / displayRect.height();
        } else {
            midScale = viewWidth / displayRect.width();
        }
        maxScale = midScale + M;
        Log.d(TAG, "initQuadData minScale: " + minScale + ", midScale: " + midScale + ", maxScale: " + maxScale);
        if (fitOnInit) {
            // The corner focus matters little, because constrainToBounds then pulls the enlarged
            // rect back over the view.
            scaleAt(midScale / currentScale, new PointF(0, 0));
        }
    }

    @Override
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }
    
    @Override
    public void requestFit() {
        fitOnInit = true;
    }

    /**
     * For each axis, a rect smaller than the view is centred exactly, since both checks target the
     * centred edges; a larger rect is shifted until it covers the view with no gap. Example: view
     * 1080, width 800 gives xOff 140 and xMax 940, so a rect at left 200 moves by −60.
     */
    private void constrainToBounds() {
        float xOff = 0;
        float xMax = viewWidth;
        if (displayRect.width() < viewWidth) {
            xOff = (viewWidth - displayRect.width())/2;
            xMax = (viewWidth + displayRect.width())/2;
        }
        if (displayRect.left > xOff) {
            displayRect.offset(xOff - displayRect.left, 0);
        }
        if (displayRect.right < xMax) {
            displayRect.offset(xMax - displayRect.right, 0);
        }
        float yOff = 0;
        float yMax = viewHeight;
        if (displayRect.height() < viewHeight) {
            yOff = (viewHeight - displayRect.height())/2;
            yMax = (viewHeight + displayRect.height())/2;
        }
        if (displayRect.top > yOff) {
            displayRect.offset(0, yOff - displayRect.top);
        }
        if (displayRect.bottom < yMax) {
            displayRect.offset(0, yMax - displayRect.bottom);
        }
    }

    /**
     * Called from the SurfaceView to register the dimension of the SurfaceHolder
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.d(TAG, "onSurfaceChanged w: " + width + ", h: " + height);
        viewWidth = width;
        viewHeight = height;
        // Layout waits until setVideoSize has reported a frame size; if the size is already known,
        // this call refits and resets the zoom.
        initLayout();
        GLES20.glViewport(0, 0, width, height);
        GlUtil.checkGlError("glViewport");
        dirty = true;
    }

    /**
     * Called from the SurfaceView to register the creation of the SurfaceHolder
     */
    @Override
    public void onSurfaceCreated(int width, int height) {
        Log.d(TAG, "onSurfaceCreated w: " + width + ", h: " + height);
        viewWidth = width;
        viewHeight = height;
        // This is the only place the programs and YUV textures are created, so it must run with
        // the GL context current and before any draw.
        initShaders();
        GLES20.glViewport(0, 0, width, height);
        GlUtil.checkGlError("glViewport");
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);
    }

    @Override
    public void setVideoSize(int w, int h) {
        Log.d(TAG, "setVideoSize w: " + w + ", h: " + h);
        // An unchanged size keeps the current zoom; a new size runs the layout again and resets
        // the zoom to fit.
        if (frameWidth == w && frameHeight == h) return;
        frameWidth = w;
        frameHeight = h;
        initLayout();
    }

    /**
     * Handle the destruction of the SurfaceHolder.
     */
    @Override
    public void releaseGl() {
        Log.d(TAG, "releaseGl");
        // Resetting the ids to -1 makes the next RGB draw upload again; the previous bitmap has
        // been recycled by then, so setBitmap must supply a new one.
        if (rgbTexture != -1) {
            int[] textures = { rgbTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            rgbTexture = -1;
        }
        if (yTexture != -1) {
            int[] textures = { yTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            yTexture = -1;
        }
        if (uTexture != -1) {
            int[] textures = { uTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            uTexture = -1;
        }
        if (vTexture != -1) {
            int[] textures = { vTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            vTexture = -1;
        }
        surfaceReady = false;
        dirty = false;
        yProgram.release();
        rgbProgram.release();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Only stores the bitmap; the upload waits for the GL thread in onDrawFrame.
        pendingBitmap = bitmap;
    }

    @Override
    public void startZoomAnimation(PointF focus) {
        animFocus = focus;
        animStartScale = currentScale;

        // Between mid and min, the choice compares ratios, so the split is at the geometric mean:
        // with mid 3.16 and min 1 the split is about 1.78, so 1.5 zooms to mid and 2 zooms to min.
        // At mid with mid > min the third test fails and it zooms out. The max case is reached
        // only when mid equals min, such as in stretch mode.
        if (currentScale > midScale) {
            // zoom out: current -> mid
            animTargetScale = midScale;
        } else if (midScale == currentScale && midScale == minScale) {
            // zoom in: min -> max
            animTargetScale = maxScale;
        } else if (midScale / currentScale > currentScale / minScale) {
            // zoom in: current -> mid
            animTargetScale = midScale;
        } else {
            // zoom out: current -> min
            animTargetScale = minScale;
        }

        animStartTime = AnimationUtils.currentAnimationTimeMillis();
        // The animation advances only when onDrawFrame runs, so frames must keep being requested
        // for its 300 ms.
        animating = true;
        if (callback != null) callback.onAnimationStart();
    }

    private void updateAnimation() {
        if (!animating) return;
        // The interpolated absolute scale becomes a relative factor for scaleAt. At 150 ms the
        // fraction 0.5 stays 0.5 under AccelerateDecelerate, so going from 1 to 3.16 the scale
        // aims for 2.08.
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - animStartTime);
        if (elapsed < ZOOM_DURATION) {
            float f = interpolator.getInterpolation((float) elapsed / ZOOM_DURATION);
            float targetScale = animStartScale + f * (animTargetScale - animStartScale);
            scaleAt((targetScale / currentScale), animFocus);
        } else {
            scaleAt(animTargetScale / currentScale, animFocus);
            // Setting the target exactly removes rounding drift from repeated ratio
            // multiplication.
            currentScale = animTargetScale;
            animating = false;
            if (callback != null) callback.onAnimationEnd();
        }
    }
}
