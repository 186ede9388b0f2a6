/*
 * Draws one actor's head as a textured quad into the current render target, optionally with a jaw
 * moved by an offset and a chain of post effects. render first picks a texture: either the
 * resource's plain texture or a head-plus-jaw texture that is built once per jaw offset and kept
 * in the resource's cache. It then builds a model matrix from position, rotation, scale and the
 * jaw-centre pivot, correcting for padded decoder frames when cropping is unsupported. It
 * multiplies that matrix with the view matrix into outputMatrix, which renderBasicHead reads. With
 * no effects the head is drawn directly; otherwise it is drawn into a temporary buffer and each
 * color matrix, blur, blend mode or fade effect draws from the previous buffer into the next, and
 * the parent must set backgroundTexture and its target first when blend modes are used.
 */
package com.jalsanor.android.render_library.layers

import android.content.Context
import android.media.MediaFormat
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.Matrix
import android.renderscript.Matrix4f
import android.text.TextUtils
import android.util.Log
import com.jalsanor.android.messages.R
import com.jalsanor.android.render_library.effects.BlendModeEffect
import com.jalsanor.android.render_library.effects.FadeModeEffect
import com.jalsanor.android.render_library.effects.RLColorMatrixFilter4x5Effect
import com.jalsanor.android.render_library.effects.RLEffect
import com.jalsanor.android.render_library.effects.RLGaussianBlurEffect
import com.jalsanor.android.render_library.programs.RLBasicTextureProgramV2
import com.jalsanor.android.render_library.programs.RLBlendModeProgram
import com.jalsanor.android.render_library.programs.RLColorMatrixProgram
import com.jalsanor.android.render_library.programs.RLDrawBackgroundImageProgram
import com.jalsanor.android.render_library.programs.RLDrawBackgroundVideoProgram
import com.jalsanor.android.render_library.programs.RLFadeProgram
import com.jalsanor.android.render_library.programs.RLFadeProgramCreator
import com.jalsanor.android.render_library.programs.RLGaussianBlurProgram
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.textures.RLAbstractTexture
import com.jalsanor.android.render_library.textures.RLOpenGLDynamicTexture
import com.jalsanor.android.render_library.type.RL3DPoint
import com.jalsanor.android.render_library.type.RLPoint
import com.jalsanor.android.render_library.type.RLSize
import com.jalsanor.android.render_library.utils.GLUtil
import com.jalsanor.android.render_library.utils.RLSharedResources
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

/**
 * Position, scale, rotation and opacity go to the base layer. jawOffset is in the resource's
 * render-size units, and it both selects and keys the merged head-and-jaw texture; null or zero
 * means the plain texture is drawn.
 */
class RLActorRenderLayer(
    resource: RLSceneActorResource,
    position: RL3DPoint,
    scale: RL3DPoint,
    rotation: RL3DPoint,
    opacity: Float,
    val jawOffset: RLPoint?
) :
    RLRenderLayer(resource, position, scale, rotation, opacity) {

    /**
     * Holds model times view. render refreshes it before any head draw, and renderBasicHead uses
     * it as its model-view matrix, so calling renderBasicHead without a preceding render reuses
     * the last transform.
     */
    val outputMatrix = Matrix4f()
    /**
     * Reset with loadIdentity before it is built, so no transform carries over from one frame to
     * the next.
     */
    val modelMatrix = Matrix4f()

    // Background under the actor for the blend mode effects, set by the parent image or video
    // layer before each render.
    @JvmField
    var backgroundTexture = 0
    /**
     * Compared against GL_TEXTURE_EXTERNAL_OES (video) and GL_TEXTURE_2D (image) to pick the
     * program that copies the background; any other value is logged, and the copy then draws with
     * whatever program was last in use.
     */
    @JvmField
    var backgroundTextureTarget = 0

    /**
     * The steps run in a fixed order: choose the texture, adjust the render size, build the
     * matrices, then draw. Nothing is drawn when the chosen texture is null.
     */
    override fun render(projectionMatrix: Matrix4f, viewMatrix: Matrix4f, resources: RLSharedResources) {

        val resource = resource as RLSceneActorResource
        // Keyed by jaw offset; in this class entries are only added, each one holding a texture
        // sized for that offset.
        val nameToTextureCache = resource.mTexturesCache

        val zeroPoint = RLPoint.ZERO
        // The merged path needs all four conditions: a non-null offset, a non-zero offset, a jaw
        // texture and a jawless head texture. Otherwise the plain texture is used and the cache is
        // not touched.
        val texture = if (jawOffset == null) {
            resource.texture
        } else if (jawOffset == zeroPoint) {
            resource.texture
        } else if (resource.jawTexture == null) {
            resource.texture
        } else if (resource.headWithoutJawsTexture == null) {
            resource.texture
        } else if (nameToTextureCache.containsKey(jawOffset)) {
            nameToTextureCache[jawOffset]
        } else {

            // The offset is converted from render-size units into texels of the jawless head.
            // Example: with renderSize 400x400, a 200x200 head texture and jawOffset (10, 20),
            // xOffset is 5 and yOffset is 10.
            val yOffset =
                jawOffset.y / resource.renderSize.height * resource.headWithoutJawsTexture.mSize.height
            val headSize = resource.headWithoutJawsTexture.mSize
            val xOffset = jawOffset.x / resource.renderSize.width * headSize.width
            // Only the height grows, by yOffset, to make room for the shifted jaw; in the example
            // above the merged texture is 200x210.
            val mergedSize = RLSize(headSize.width, headSize.height + yOffset)
            val mergedTexture: RLOpenGLDynamicTexture
            mergedTexture = RLOpenGLDynamicTexture.createRGBATexture(mergedSize)
            // The texture becomes the render target before the clear, so the clear and both draws
            // land in it, starting from fully transparent.
            mergedTexture.becomeRenderTarget()
            GLES20.glClearColor(0f, 0f, 0f, 0f)

            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

            val headModelView = Matrix4f()
            headModelView.scale(headSize.width, headSize.height, 1f)
            val headProjectionMatrix = Matrix4f()
            // The ortho projection spans the merged texture in texels, and the model-view matrices
            // below scale the unit quad, so one unit equals one texel.
            headProjectionMatrix.loadOrtho(0.0f, mergedSize.width, 0.0f, mergedSize.height, -1.0f, 1.0f)

            val context = resources.mContextRef.get() as Context
            // This builds a new program, so it happens only on a cache miss; it is deleted once
            // the merged texture is drawn. If the context reference is cleared, the cast fails.
            val program = RLFadeProgramCreator(
                context,
                R.raw.basic_vertex_shader,
                R.raw.basic_fragment_shader,
                1
            ).init() as RLBasicTextureProgramV2
            val fadeProgram = program
            fadeProgram.mProjectionMatrix = headProjectionMatrix.array
            fadeProgram.mModelViewMatrix = headModelView.array
            fadeProgram.setOpacity(1f)
            fadeProgram.use()
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resource.headWithoutJawsTexture.renderName)
            // Blending is off for the head, so its pixels, alpha included, are copied into the
            // texture as they are.
            GLES20.glDisable(GLES20.GL_BLEND)

            // Draw a square
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            val jawModelView = Matrix4f()
            jawModelView.loadIdentity()
            // The jaw is placed at its offset plus the resource's effects gutter (zero when there
            // is none) and scaled to its own texture size.
            val currentEffectsGutterPixels = resource.currentEffectsGutterPixels
            jawModelView.translate(
                xOffset + (currentEffectsGutterPixels?.x ?: 0.0f),
                yOffset + (currentEffectsGutterPixels?.y ?: 0.0f),
                0f
            )
            jawModelView.scale(
                resource.jawTexture.mSize.width,
                resource.jawTexture.mSize.height,
                1f
            )
            fadeProgram.mModelViewMatrix = jawModelView.array
            fadeProgram.use()
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                resource.jawTexture.renderName
            )
            GLES20.glEnable(GLES20.GL_BLEND)
            // The jaw is drawn over the head with ONE, ONE_MINUS_SRC_ALPHA, the
            // premultiplied-alpha over operator, so opaque jaw texels replace the head beneath
            // them.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            // Draw a square
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            // The program built for this texture is deleted once both draws are done. The texture
            // is then cached, so later frames with the same offset skip this whole branch.
            mergedTexture.resignRenderTarget()
            GLES20.glDeleteProgram(program.mProgramName)

            nameToTextureCache[jawOffset] = mergedTexture
            mergedTexture
        }

        if (texture != null) {
           // Uses the current render size when one is set and falls back to the base renderSize.
           var currentRenderSize = resource.currentRenderSize ?: resource.renderSize

            // The quad is stretched by the same ratio the merged texture grew over the jawless
            // head, so texels keep their on-screen scale. With the 200x200 head and 200x210 merged
            // texture, scaleY is 1.05 and a 400-high quad becomes 420.
            if (jawOffset != null && jawOffset != zeroPoint && nameToTextureCache.containsKey(jawOffset)) {
                val jawTexture = nameToTextureCache[jawOffset]
                val scaleX = jawTexture!!.mSize.width / resource.headWithoutJawsTexture.mSize.width
                val scaleY = jawTexture.mSize.height / resource.headWithoutJawsTexture.mSize.height
                currentRenderSize = RLSize(scaleX * currentRenderSize.width,
                        scaleY * currentRenderSize.height)
            }

            modelMatrix.loadIdentity()
            val cropSupported = resources.mCropSupported
            val frameSize = resources.mFrameSize
            val scale = scale
            val rotation = rotation
            val position = position
            val mediaFormat = resources.mMediaFormat

            // When decoder output cannot be cropped, the buffer may carry padding. width and
            // height are the buffer size, and frameWidth and frameHeight are the visible crop;
            // crop right and bottom are inclusive, hence the +1.
            if (!cropSupported && mediaFormat != null) {
                var width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                val height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
                val frameWidth = mediaFormat.getInteger(MediaFormat.KEY_CROP_RIGHT) - mediaFormat.getInteger(MediaFormat.KEY_CROP_LEFT) + 1
                val frameHeight = mediaFormat.getInteger(MediaFormat.KEY_CROP_BOTTOM) - mediaFormat.getInteger(MediaFormat.KEY_CROP_TOP) + 1
                val subtract = height - frameHeight
                // If the format reports no padding, the buffer width is taken as the visible width
                // rounded up to 16. Example: 1080 / 16 is 67 with remainder 8, so width becomes 68
                // * 16 = 1088.
                if (width - frameWidth == 0 && subtract == 0) {
                    // Round the frame width up to a multiple of 16
                    val widthFloat = frameWidth.toFloat()
                    var widthToInt = widthFloat.toInt()
                    var rem = widthToInt % 16
                    widthToInt /= 16
                    if (rem != 0) {
                        widthToInt++
                    }
                    width = widthToInt * 16
                }
                // widthDif shrinks x to the visible fraction, e.g. 1080 / 1088 ≈ 0.993. heightDif
                // stretches y by the padding rows measured against half the frame: height 1088 and
                // frameHeight 1080 give subtract 8 and (540 + 8) / 540 ≈ 1.015, while no vertical
                // padding gives 1.
                val widthDif: Float = frameWidth.toFloat() / width
                val heightDif: Float = (frameHeight / 2f + subtract) / (frameHeight / 2f)
                // The same chain as the uncropped branch, with the translation and scale
                // multiplied by the padding factors.
                modelMatrix.translate(
                        (1 + position.x) * widthDif,
                        (frameSize.height - position.y) * heightDif, 0f)
                modelMatrix.rotate(rotation.z, 0f, 0f, -1.0f)
                modelMatrix.scale(scale.x * widthDif, scale.y * heightDif, 1.0f)
                modelMatrix.translate(-resource.jawCenter().x,
                        -(currentRenderSize.height - resource.jawCenter().y), 0f)
                modelMatrix.scale(
                    currentRenderSize.width,
                    currentRenderSize.height, 1f)
            } else {
                // Transforms act on vertices in reverse order. The unit quad is scaled to render
                // size, then shifted so the jaw centre sits at the origin; jawCenter y is measured
                // from the top, so its distance from the bottom is height minus y. It is then
                // scaled, rotated about -z, and moved to the position with y flipped against frame
                // height.
                modelMatrix.translate(
                    1 + position.x, frameSize.height
                            - position.y, 0f
                )
                modelMatrix.rotate(rotation.z, 0f, 0f, -1.0f)
                modelMatrix.scale(scale.x, scale.y, 1.0f)
                modelMatrix.translate(
                    -resource.jawCenter().x, -(currentRenderSize.height - resource.jawCenter().y), 0f
                )
                modelMatrix.scale(
                    currentRenderSize.width,
                    currentRenderSize.height, 1f
                )
            }

            // outputMatrix = model × view, using the column-major convention of Matrix.multiplyMM.
            Matrix.multiplyMM(
                outputMatrix.array,
                0,
                modelMatrix.array,
                0,
                viewMatrix.array,
                0
            )
            val effects = effects
            // With no effects the head is drawn straight into the caller's current target, and
            // render ends.
            if (effects.size == 0) {
                renderBasicHead(texture, projectionMatrix, resources)
                return
            }

            // currentFBOposition starts at -1. chooseTempRenderBuffer is called once before the
            // head draw and once for each handled effect, and each effect reads previousFBO, so
            // effects run in list order and each one works on the output of the one before.
            val layerEffects = RLLayerEffects()
            layerEffects.currentFBOposition = -1
            layerEffects.resources = resources
            layerEffects.resource = resource
            layerEffects.effects = effects
            layerEffects.opacity = opacity
            layerEffects.tempFbos = ArrayList()
            // One temporary buffer per effect
            for (i in effects.indices) {
                val fboRender: RLOpenGLDynamicTexture
                fboRender = RLOpenGLDynamicTexture.createRGBATexture(resources.mFrameSize)
                layerEffects.tempFbos.add(fboRender)
            }
            // Every effect pass draws one quad covering the renderSize region, using this
            // projection and scale.
            val projectionMatrixEffect = Matrix4f()
            projectionMatrixEffect.loadOrtho(0.0f, resource.renderSize.width,
                    0.0f, resource.renderSize.height, -1.0f, 1.0f)
            val modelMatrixEffect = Matrix4f()
            modelMatrixEffect.loadScale(resource.renderSize.width, resource.renderSize.height, 1f)
            layerEffects.chooseTempRenderBuffer()
            renderBasicHead(texture, projectionMatrix, resources)
            // Read once, so all blend mode effects in this frame use the same background.
            val backgroundTexture = backgroundTexture
            val backgroundTextureTarget = backgroundTextureTarget
            for (effect in layerEffects.effects) {
                if (effect is RLColorMatrixFilter4x5Effect) {
                    val colorMatrixFilter4x5Effect = effect
                    layerEffects.chooseTempRenderBuffer()
                    val fboProgram: RLColorMatrixProgram = resources.mColorMatrixProgram
                    val folderName: String? = null
                    if (!TextUtils.isEmpty(folderName)) {
                        throw NullPointerException()
                    }
                    // The layer opacity is folded into the alpha-to-alpha coefficient of a copy
                    // of the effect's matrix, so the effect keeps its own value for later frames.
                    val colorMatrix = Matrix4f(colorMatrixFilter4x5Effect.colorMatrix.array)
                    colorMatrix.set(3, 3, colorMatrix.get(3, 3) * layerEffects.opacity)
                    val mColorMatrix = colorMatrix.array
                    // Program fields are reassigned only when the new values differ from the
                    // current ones.
                    if (!Arrays.equals(fboProgram.mColorMatrix, mColorMatrix)) {
                        fboProgram.mColorMatrix = mColorMatrix
                    }
                    val size = colorMatrixFilter4x5Effect.colorOffset
                    if (fboProgram.mColorOffset != size) {
                        fboProgram.mColorOffset = size
                    }
                    fboProgram.mProjectionMatrix = projectionMatrixEffect.array
                    fboProgram.mModelViewMatrix = modelMatrixEffect.array
                    fboProgram.use()
                    // bind texture in Texture Unit 0
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                            layerEffects.previousFBO.renderName)

                    // Draw a square
                    RLLayerEffects.draw()
                }
                // Separable blur in two passes: a horizontal pass from previousFBO into a
                // throwaway frame-size texture, then a vertical pass from that texture into
                // whatever target is bound once it resigns.
                if (effect is RLGaussianBlurEffect) {
                    val gaussianBlurEffectEffect = effect
                    layerEffects.chooseTempRenderBuffer()
                    val programX: RLGaussianBlurProgram = resources.mGaussianBlurProgramX
                    val programY: RLGaussianBlurProgram = resources.mGaussianBlurProgramY

                    val xDirection = RLPoint(1f, 0f)

                    if (programX.mDirection != xDirection) {
                        programX.mDirection = xDirection
                    }
                    val yDirection = RLPoint(0f, 1f)
                    if (programY.mDirection != yDirection) {
                        programY.mDirection = yDirection
                    }
                    val radiusX = gaussianBlurEffectEffect.x
                    // A zero radius leaves the program's size at whatever an earlier effect or
                    // frame set.
                    if (radiusX != 0f) {
                        if (programX.mSize.compareTo(radiusX) != 0) {
                            programX.mSize = radiusX
                        }
                    }
                    val radiusY = gaussianBlurEffectEffect.y
                    if (radiusY != 0f) {
                        if (programY.mSize.compareTo(radiusY) != 0) {
                            programY.mSize = radiusY
                        }
                    }
                    val fboTexture: RLOpenGLDynamicTexture
                    fboTexture = RLOpenGLDynamicTexture.createRGBATexture(resources.mFrameSize)
                    fboTexture.becomeRenderTarget()
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                            layerEffects.previousFBO.renderName)
                    programX.mProjectionMatrix = projectionMatrixEffect.array
                    programX.mModelViewMatrix = modelMatrixEffect.array
                    programX.use()
                    RLLayerEffects.draw()
                    fboTexture.resignRenderTarget()
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTexture.renderName)
                    programY.mProjectionMatrix = projectionMatrixEffect.array
                    programY.mModelViewMatrix = modelMatrixEffect.array
                    programY.use()
                    RLLayerEffects.draw()
                    // The intermediate texture is created and released once per blur effect on
                    // every frame.
                    fboTexture.release()
                }
                if (effect is BlendModeEffect) {
                    val blendModeEffect = effect
                    layerEffects.chooseTempRenderBuffer()
                    val fboTexture: RLOpenGLDynamicTexture
                    // The background is copied into a frame-size 2D texture, so the blend program
                    // samples it the same way whether the source is a video frame or an image.
                    fboTexture = RLOpenGLDynamicTexture.createRGBATexture(frameSize)
                    fboTexture.becomeRenderTarget()
                    val projectionMatrix1 = Matrix4f()
                    projectionMatrix1.loadOrtho(0.0f, frameSize.width,
                        0.0f, frameSize.height, -1.0f, 1.0f)

                    val mModelViewMatrix1 = Matrix4f()
                    // These steps map unit y to 1 - y before the height scale, which flips the
                    // background vertically: vertex y 0 lands at frameHeight and y 1 lands at 0.
                    mModelViewMatrix1.loadScale(frameSize.width, frameSize.height, 1f)
                    mModelViewMatrix1.scale(1f, -1f, 1f)
                    mModelViewMatrix1.translate(0f, -1f, 0f)
                    GLES20.glBindTexture(backgroundTextureTarget, backgroundTexture)
                    if (backgroundTextureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                        val fboProgram: RLDrawBackgroundVideoProgram =
                            resources.mRLDrawBackgroundVideoProgram
                        fboProgram.mProjectionMatrix = projectionMatrix1.array
                        fboProgram.mModelViewMatrix = mModelViewMatrix1.array
                        fboProgram.use()
                    } else if (backgroundTextureTarget == GLES30.GL_TEXTURE_2D) {
                        val fboProgram: RLDrawBackgroundImageProgram =
                            resources.mRLDrawBackgroundImageProgram
                        fboProgram.mProjectionMatrix = projectionMatrix1.array
                        fboProgram.mModelViewMatrix = mModelViewMatrix1.array
                        fboProgram.use()
                    } else {
                        Log.e("RLayerEffects",
                            "Texture target must be GLES11Ext.GL_TEXTURE_EXTERNAL_OES or  GLES30.GL_TEXTURE_2D")
                    }

                    RLLayerEffects.draw()

                    fboTexture.resignRenderTarget()

                    val fboProgram: RLBlendModeProgram = resources.mRLBlendModeProgram
                    val effectName = blendModeEffect.name
                    // Looks up the effect's name among the 22 blend mode names. The last matching
                    // index wins; with no match, position keeps its previous value.
                    for (i in 0..21) {
                        if (fboProgram.blendModes[i] == effectName) {
                            fboProgram.position = i.toFloat()
                        }
                    }
                    fboProgram.mProjectionMatrix = projectionMatrixEffect.array
                    fboProgram.mModelViewMatrix = modelMatrixEffect.array
                    // Add program to OpenGL ES environment
                    GLES20.glUseProgram(fboProgram.mProgramName)
                    GLUtil.checkGlError("Blend program error")

                    GLES30.glBindVertexArray(fboProgram.vertexArray[0])
                    val fullMatrix = FloatArray(16)
                    Matrix.multiplyMM(
                            fullMatrix,
                            0,
                            fboProgram.mProjectionMatrix,
                            0,
                            fboProgram.mModelViewMatrix,
                            0
                    )
                    // Texture unit 0 holds the background copy and unit 1 the layer content so
                    // far; the blend mode index is sent as a float uniform.
                    GLES20.glUniformMatrix4fv(fboProgram.mMVPMatrixLocation, 1, false, fullMatrix, 0)
                    GLES20.glUniform1i(fboProgram.videoTextureUniformLocation, 0)
                    GLES20.glUniform1i(fboProgram.headTextureUniformLocation, 1)
                    GLES20.glUniform1f(fboProgram.blendModeLocation, fboProgram.position.toFloat())
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTexture.renderName)
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                            layerEffects.previousFBO.renderName)
                    RLLayerEffects.draw()

                    fboTexture.release()
                }

                if(effect is FadeModeEffect){

                    val fadeModeEffect = effect
                    layerEffects.chooseTempRenderBuffer()
                    val fboProgram: RLFadeProgram = resources.mFadeModeProgram
                    // values must be an ArrayList of Float with at least four entries, used as the
                    // RGBA fade color; indexes 0 to 3 are read below.
                    fboProgram.fadeColor = (fadeModeEffect.values as ArrayList<Float>).toFloatArray()
                    fboProgram.mProjectionMatrix = projectionMatrixEffect.array
                    fboProgram.mModelViewMatrix = modelMatrixEffect.array
                    // Add program to OpenGL ES environment
                    GLES20.glUseProgram(fboProgram.mProgramName)
                    GLUtil.checkGlError("Fade program error")

                    GLES30.glBindVertexArray(fboProgram.vertexArray[0])
                    val fullMatrix = FloatArray(16)
                    Matrix.multiplyMM(
                        fullMatrix,
                        0,
                        fboProgram.mProjectionMatrix,
                        0,
                        fboProgram.mModelViewMatrix,
                        0
                    )
                    GLES20.glUniformMatrix4fv(fboProgram.mMVPMatrixLocation, 1, false, fullMatrix, 0)

                    ByteBuffer.allocateDirect(fboProgram.fadeColor.size * 4
                    ).order(ByteOrder.nativeOrder()).asFloatBuffer()
                            .put(fboProgram.fadeColor).position(0)
                    // Upload the fade color
                    GLES20.glUniform4f(
                        fboProgram.fadeColorUniformLocation,
                        fboProgram.fadeColor[0],
                        fboProgram.fadeColor[1],
                        fboProgram.fadeColor[2],
                        fboProgram.fadeColor[3]
                    )

                    // The fade shader samples unit 0, which is bound to the previous buffer just
                    // below.
                    GLES20.glUniform1i(fboProgram.imageHeadTextureLocation, 0)

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                        layerEffects.previousFBO.renderName)

                    // Draw a square
                    RLLayerEffects.draw()

                }

            }

            // All temporary buffers are released after the last effect, so the next frame
            // allocates them again.
            for (tempFbo in layerEffects.tempFbos) {
                tempFbo.release()
            }
        }
    }

    /**
     * Draws the texture as one quad with the shared basic program, using outputMatrix, the given
     * projection and the layer opacity. It blends with SRC_ALPHA, ONE_MINUS_SRC_ALPHA, the
     * non-premultiplied over operator, into whatever target is bound.
     */
    fun renderBasicHead(texture: RLAbstractTexture, projectionMatrix: Matrix4f, resources: RLSharedResources) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.renderName)

        val fadeProgram: RLBasicTextureProgramV2 = resources.mBasicProgram
        fadeProgram.mModelViewMatrix = outputMatrix.array
        fadeProgram.mProjectionMatrix = projectionMatrix.array
        fadeProgram.setOpacity(opacity)
        fadeProgram.use()

        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // Draw a square
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Finds the resource with the same name in the new list; when several match, the last one
     * wins, and when none match it throws IllegalStateException. Child layers are copied
     * recursively against the same list. Effects are added as the same instances, so both layers
     * share them, and position, scale, rotation and jawOffset are passed as the same references.
     * The jaw texture cache comes from the new resource.
     */
    override fun copy(resourceList: ArrayList<RLSceneResource>): RLRenderLayer {
        // Find resource by name on the new list passed in resourceList
        val name = (resource as RLSceneActorResource).name
        var newResource: RLSceneResource? = null
        for (resource in resourceList) {
            if (resource.name.equals(name)) {
                newResource = resource
            }
        }
        if (newResource == null) {
            throw IllegalStateException("Can not find resource for name $name")
        }
        val newRenderLayer = RLActorRenderLayer(newResource as RLSceneActorResource, position, scale, rotation, opacity, jawOffset)
        for (childRenderLayer in childRenderLayers as ArrayList<RLRenderLayer>) {
            newRenderLayer.childRenderLayers.add(childRenderLayer.copy(resourceList))
        }
        for (effect in effects as ArrayList<RLEffect>) {
            newRenderLayer.effects.add(effect)
        }
        return newRenderLayer
    }

}
