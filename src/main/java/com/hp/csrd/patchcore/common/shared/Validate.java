package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;

/**
  * Parses the given file with the SystemCodec and writes
  * the result back to standard output.
  */

public class Validate {

     public static void main(String[] args) {

        // A path argument is required; without one this throws ArrayIndexOutOfBoundsException
        // before the try.
        File infile = new File(args[0]);        
        SystemCodec sc = new SystemCodec();
        try {
            Object res = CodecParser.deserialize(infile.toURL(), sc);
            // Calls CodecHelper directly, so unlike SystemCodec.serialize the output has no
            // <items> wrapper.
            CodecHelper.serialize(res, null, System.out, null);
        } catch (Exception e) { e.printStackTrace(); System.exit(1); };

     };

};
