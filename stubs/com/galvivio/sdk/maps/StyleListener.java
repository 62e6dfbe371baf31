// Stand-in for the map SDK's style listener type (the renderer is not rebuilt); it declares no methods.
package com.galvivio.sdk.maps;

interface StyleListener {
}
