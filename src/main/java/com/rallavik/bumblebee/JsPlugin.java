package com.rallavik.bumblebee;

/**
 * A Component under the name that its module implements.
 */
public interface JsPlugin extends Component {
}
