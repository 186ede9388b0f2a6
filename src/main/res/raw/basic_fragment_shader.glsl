// Samples diffuseTexture (unit 0) and scales its alpha by opacity.
precision mediump float;

uniform sampler2D diffuseTexture;
uniform float opacity;

varying vec2 vTexCoord0;

void main() {
    vec4 color = texture2D(diffuseTexture, vTexCoord0);
    gl_FragColor = vec4(color.rgb, color.a * opacity);
}
