package com.iss.yimi.adapter;

/** Empty placeholder class. */
class ArrowSelectAdapterStub {

}
