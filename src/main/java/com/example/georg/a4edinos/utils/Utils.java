package com.example.georg.a4edinos.utils;

public class Utils {
}
