/* native-lib, which utils/IDAdConstants loads when the class is first used. The Java code calls
   no native method, so the library declares none. */
