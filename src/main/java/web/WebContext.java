package web;

// A web view's context.
public class WebContext {
}
