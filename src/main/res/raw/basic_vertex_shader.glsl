// Textured quad: position and texCoord0 from the vertex array, one model-view-projection matrix.
uniform mat4 modelViewProjectionMatrix;

attribute vec3 position;
attribute vec2 texCoord0;

varying vec2 vTexCoord0;

void main() {
    vTexCoord0 = texCoord0;
    gl_Position = modelViewProjectionMatrix * vec4(position, 1.0);
}
