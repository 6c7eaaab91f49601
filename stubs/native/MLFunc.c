/* Stand-in for the native library MLFunc that MLSDK loads (outside code that can't be had): the SDK
 * declares no native method, so it is empty; the build compiles it with gcc for the tests. */
