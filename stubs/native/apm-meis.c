/* Stand-in for the app's missing native library apm-meis, which util/MsNativeUtils loads in its
   static block. No Java native of the app is served by it, so it is empty: loading it is all. */
int apm_meis_loaded;
